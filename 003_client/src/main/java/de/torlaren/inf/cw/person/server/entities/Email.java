package de.torlaren.inf.cw.person.server.entities;

/**
 * An e-mail address of a person.
 */
public class Email {

    /**
     * Starts null; the setter stores any string without format checks.
     */
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
