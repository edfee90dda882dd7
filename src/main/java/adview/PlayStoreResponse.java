package adview;

import java.util.ArrayList;

/**
 * The backend's getApp answer, as Gson fills it.
 */
public class PlayStoreResponse {
    /**
     * Gson fills this from the JSON key playstorelist, so renaming the field breaks parsing; an
     * empty array gives an empty list.
     */
    public ArrayList<PlayStore> playstorelist;

    public static class PlayStore {
        public String name;
        public String image;
        public String link;
    }
}
