/*
 * Mutable address holder with one getter and setter per field; every field starts null, and any
 * value, null included, is stored without checks.
 */
package de.torlaren.inf.cw.person.server.entities;

/**
 * A postal address of a person.
 */
public class Address {

    private String street;
    private String zip;
    private String city;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
