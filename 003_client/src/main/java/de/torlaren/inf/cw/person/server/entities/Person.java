/*
 * Base of both person kinds: a settable name and two lists created with the object, so never null,
 * to which the add methods append any value, duplicates and null included.
 */
package de.torlaren.inf.cw.person.server.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer: a natural person or a legal person (company), with e-mails and addresses.
 */
public abstract class Person {

    private String name;
    private final List<Email> emails = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the list itself, so a caller's changes to it change this person.
     */
    public List<Email> getEmails() {
        return emails;
    }

    public void addToEmails(Email email) {
        emails.add(email);
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    public void addToAddress(Address address) {
        addresses.add(address);
    }
}
