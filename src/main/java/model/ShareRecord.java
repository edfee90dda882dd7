/*
 * Serializable record of a name and an enabled flag, false by default.
 */
package model;

import java.io.Serializable;

public class ShareRecord implements Serializable {

    public String name;
    public boolean enabled = false;

}
