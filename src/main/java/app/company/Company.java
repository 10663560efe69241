/*
 * Holds one company's details as plain public fields. The constructor takes id last while the
 * table stores Id first, so CompanyDao.getAll passes column 0 as the final argument.
 */
package app.company;

/**
 * One COMPANY_DATA_TABLE_NEW row, as the backup writes and restores it.
 */
public class Company {
    public int id;
    public String name,
                  address1,
                  address2,
                  taxId,
                  number,
                  country;

    public Company(String name, String address1, String address2, String taxId, String number, String country, int id) {
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.taxId = taxId;
        this.number = number;
        this.country = country;
        this.id = id;
    }
}
