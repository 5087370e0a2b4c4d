package bravezo.hairstylechanger;

/**
 * One row of the editor's frame and sticker-category strips: a drawable resource id.
 */
public class Data {
    public int images;

    public Data(int images) {
        this.images = images;
    }
}
