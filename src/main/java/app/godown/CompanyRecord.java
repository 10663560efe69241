package app.godown;

/**
 * One row of the godown/shop list. type is "g" for a godown and "s" for a shop.
 */
public class CompanyRecord {

    public String name,
                  type;

    /**
     * Row id; 0 for a record not read from the table.
     */
    public int id;

    public CompanyRecord(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public CompanyRecord(String name, String type, int id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }
}
