package app.party;

/**
 * One Party_Table row. All values but the id are kept as the text stored in the table.
 */
public class BalanceRecord {

    public int partyId;

    public String partyName,
                  balance,
                  taxId,
                  address,
                  date,
                  group,
                  address2,
                  accountHolderName,
                  accountNumber,
                  ifsc,
                  bankName,
                  bankBranch,
                  country,
                  pinCode,
                  state,
                  shopName;

    public BalanceRecord() {
        //empty constructor
    }

    /**
     * Leaves partyId 0 and shopName null, so PartyDatabaseHelper stores the current shop.
     */
    public BalanceRecord(String partyName, String taxId, String address, String balance, String date,
                         String group, String address2, String accountHolderName, String accountNumber,
                         String ifsc, String bankName, String bankBranch, String country, String pinCode,
                         String state) {
        this.partyName = partyName;
        this.taxId = taxId;
        this.address = address;
        this.balance = balance;
        this.date = date;
        this.group = group;
        this.address2 = address2;
        this.accountHolderName = accountHolderName;
        this.accountNumber = accountNumber;
        this.ifsc = ifsc;
        this.bankName = bankName;
        this.bankBranch = bankBranch;
        this.country = country;
        this.pinCode = pinCode;
        this.state = state;
    }
}
