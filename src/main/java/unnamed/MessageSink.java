/*
 * Contract for an output surface that shows coloured messages, menus and text pages, holds a
 * screen, image and font, and can be refreshed, cleared or closed.
 */
package unnamed;

// 消息接收器

public interface MessageSink {

    void sendMessage(String message);

    void showMessage(String message, int color);

    void clear();

    void refresh();

    void close();

    void setScreen(MainPanel screen);

    void setMenu(Button[] buttons);

    void setTitledMenu(String title, Button[] buttons);

    void setTitle(String title);

    GameFont getFont();

    void setImage(Image2 image);

    void showPage(String title, String text);
}
