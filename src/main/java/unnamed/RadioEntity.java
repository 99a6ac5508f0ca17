package unnamed;

/**
 * One row of the user's own radios in the local database. type 0 is live, 1 not live; id is 0
 * until the row is inserted.
 */
public class RadioEntity {

    /**
     * 0 until the row is inserted; RadioRepository passes it on as the model id.
     */
    public long id;
    public String name;
    public String link;
    public int type;

    public RadioEntity(String name, String link, int type) {
        this.name = name;
        this.link = link;
        this.type = type;
    }
}
