/*
 * Adds a first name and a gender to the inherited name and contact lists; both start null until
 * their setters are called, and neither setter checks its value.
 */
package de.torlaren.inf.cw.person.server.entities;

import de.torlaren.inf.cw.person.server.enums.Gender;

/**
 * A person with first name and gender.
 */
public class NaturalPerson extends Person {

    private String firstName;
    private Gender gender;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }
}
