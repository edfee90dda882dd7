/*
 * Serializable holder for a single text value.
 */
package model;

import java.io.Serializable;

public class Name implements Serializable {

    public String text;

    public Name(String text) {
        this.text = text;
    }
}
