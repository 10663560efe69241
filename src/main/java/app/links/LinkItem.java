package app.links;

/**
 * One link of a link list: ClickActionListener (action 14) opens url in a viewer.
 */
public class LinkItem {

    public String url;
}
