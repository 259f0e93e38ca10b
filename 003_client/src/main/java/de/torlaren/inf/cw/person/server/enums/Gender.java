package de.torlaren.inf.cw.person.server.enums;

/**
 * Gender of a natural person.
 */
public enum Gender {
    /**
     * Declaration order sets ordinal(), so reordering changes any stored ordinal values.
     */
    FEMALE,
    MALE,
    UNKOWN
}
