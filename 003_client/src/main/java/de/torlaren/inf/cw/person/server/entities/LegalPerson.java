package de.torlaren.inf.cw.person.server.entities;

/**
 * A company; it has a name but no first name or gender.
 */
public class LegalPerson extends Person {
}
