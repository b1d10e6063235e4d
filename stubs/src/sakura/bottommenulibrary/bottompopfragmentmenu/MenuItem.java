// Stand-in for sakura BottomMenu (MenuItem), written from the app's calls.
package sakura.bottommenulibrary.bottompopfragmentmenu;

public class MenuItem {

    private String text;

    public MenuItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
