/*
 * Holds a fixed, ordered catalog of ten shape items, each linking an icon image and a full-size
 * image under the shape asset folders. getInstance builds the catalog on its first call and
 * returns that same object afterwards, so the context from the first call is the one stored in
 * every item. Callers read items by position through getCount and getShape.
 */
package jalbebex.shape;

import android.content.Context;

import jalbebex.ShapeItem;

import java.util.ArrayList;

public class ShapeLibrary {
    /**
     * Created lazily by getInstance; later calls ignore their context argument.
     */
    private static ShapeLibrary instance;
    private ArrayList<ShapeItem> shapes = new ArrayList<>();

    private ShapeLibrary(Context context) {
        shapes.add(createShape(context, "S1", "shape/icon/01.png", "shape/res/01.png"));
        shapes.add(createShape(context, "S2", "shape/icon/02.png", "shape/res/02.png"));
        shapes.add(createShape(context, "S3", "shape/icon/03.png", "shape/res/03.png"));
        shapes.add(createShape(context, "S4", "shape/icon/04.png", "shape/res/04.png"));
        shapes.add(createShape(context, "S5", "shape/icon/05.png", "shape/res/05.png"));
        shapes.add(createShape(context, "S6", "shape/icon/06.png", "shape/res/06.png"));
        shapes.add(createShape(context, "S7", "shape/icon/07.png", "shape/res/07.png"));
        shapes.add(createShape(context, "S8", "shape/icon/08.png", "shape/res/08.png"));
        shapes.add(createShape(context, "S9", "shape/icon/09.png", "shape/res/09.png"));
        shapes.add(createShape(context, "S10", "shape/icon/10.png", "shape/res/10.png"));
    }

    public static ShapeLibrary getInstance(Context context) {
        if (instance == null) {
            instance = new ShapeLibrary(context);
        }
        return instance;
    }

    /**
     * Marks both the icon and the image as ASSERT sources, matching the asset-relative paths
     * passed in.
     */
    private ShapeItem createShape(Context context, String name, String icon, String res) {
        ShapeItem shape = new ShapeItem();
        shape.setContext(context);
        shape.setIconType(ShapeItem.SourceType.ASSERT);
        shape.setImageType(ShapeItem.SourceType.ASSERT);
        shape.setName(name);
        shape.setIconFileName(icon);
        shape.setImageFileName(res);
        return shape;
    }

    public int getCount() {
        return shapes.size();
    }

    /**
     * The index must lie in 0 to getCount() - 1, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public ShapeItem getShape(int i) {
        return shapes.get(i);
    }
}
