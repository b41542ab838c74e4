/*
 * Declares four named reset choices as enum constants, with no other members.
 */
package app.ui;

public enum ResetOption {
    DELETE,
    REVERT,
    DEFAULTS,
    CLEAR;
}
