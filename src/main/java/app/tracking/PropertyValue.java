/*
 * Holds a string or a long for one property; the two setters are independent.
 */
package app.tracking;

/**
 * A property's value: a string or a long.
 */
public class PropertyValue {

    private String stringValue;
    private Long longValue;

    public String getStringValue() { return stringValue; }
    public void setStringValue(String value) { this.stringValue = value; }

    public Long getLongValue() { return longValue; }
    /**
     * Takes a primitive, so once this value is set it cannot be cleared back to null.
     */
    public void setLongValue(long value) { this.longValue = value; }

    /** @return true once either value is set */
    public boolean isSet() {
        return stringValue != null || longValue != null;
    }

    @Override
    public String toString() {
        // The string wins when both values are set. With neither set, String.valueOf on the null
        // Long gives the text "null".
        return stringValue != null ? stringValue : String.valueOf(longValue);
    }
}
