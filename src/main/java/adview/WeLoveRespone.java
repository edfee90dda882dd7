package adview;

import java.util.ArrayList;

/**
 * The backend's getWelove answer, as Gson fills it.
 */
public class WeLoveRespone {
    /**
     * Gson reads this from the JSON key weLoveArrayList, so the field name must stay as written;
     * an empty array gives an empty list.
     */
    public ArrayList<weLove> weLoveArrayList;

    public static class weLove {
        public String banner;
        public String desc;
        public String link;
    }
}
