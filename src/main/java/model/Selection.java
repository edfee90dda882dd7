/*
 * Serializable text entry with a checked flag given at construction.
 */
package model;

import java.io.Serializable;

public class Selection implements Serializable {

    public String text;
    public boolean checked = false;

    public Selection(String text, boolean state) {
        this.text = text;
        this.checked = state;
    }
}
