package unnamed;

/**
 * Pairs an image index, -1 when unset, with a loaded flag; toString shows both.
 */
final class ImageSlot {

    int index = -1;

    boolean loaded = false;

    public ImageSlot(int i) {
        index = i;
    }

    public final String toString() {
        return new StringBuffer().append("image[").append(index).append("][").append(loaded).append("]").toString();
    }
}
