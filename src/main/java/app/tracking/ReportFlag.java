/*
 * Two-valued flag; in the tests, setLegit(true) gives LEGIT and setLegit(false) gives ALIEN.
 */
package app.tracking;

/**
 * Legitimacy of a reported error.
 */
public enum ReportFlag {
    LEGIT, ALIEN
}
