package app.settings;

import java.util.Map;

import p9.m_2;
import p9.s_2;

import sf.b_2;

import uf.a_2;
import uf.c_2;
import uf.e_2;
import uf.o_2;

/**
 * Each method posts to one server path. Restore calls send a map of strings; update and upload
 * calls send a map of objects.
 */
public interface BackupApi {
    @o_2("/party/getOldType/restore")
    b_2<m_2> restoreOldPartyTypes(@a_2 Map<String, String> body);

    @o_2("/party/getNewType/restore")
    b_2<m_2> restoreNewPartyTypes(@a_2 Map<String, String> body);

    @o_2("/stocks/getOldType/restore")
    b_2<m_2> restoreOldStockTypes(@a_2 Map<String, String> body);

    @o_2("/stocks/getNewType/restore")
    b_2<m_2> restoreNewStockTypes(@a_2 Map<String, String> body);

    /**
     * Unlike the other calls, this one sends a single named value, "amount", instead of a map.
     */
    @e_2
    @o_2("/ordersGhochi")
    b_2<s_2> getOrdersGhochi(@c_2("amount") String amount);

    @o_2("/bills/allBills/restore")
    b_2<m_2> restoreAllBills(@a_2 Map<String, String> body);

    @o_2("/creditsNew/allCredits/restore")
    b_2<m_2> restoreAllCredits(@a_2 Map<String, String> body);

    @o_2("/groups/getall/restore")
    b_2<m_2> restoreAllGroups(@a_2 Map<String, String> body);

    /**
     * Same path as restoreDebits; only the body tells the two calls apart.
     */
    @o_2("/getCredit/getDEbit/restore")
    b_2<m_2> restoreCredits(@a_2 Map<String, String> body);

    @o_2("/getCredit/getDEbit/restore")
    b_2<m_2> restoreDebits(@a_2 Map<String, String> body);

    @o_2("/partyNew/update/server")
    b_2<Void> updateParties(@a_2 Map<String, Object> body);

    @o_2("/stocksNew/update/server")
    b_2<Void> updateStocks(@a_2 Map<String, Object> body);

    @o_2("/gb/party/update")
    b_2<Void> updateParty(@a_2 Map<String, Object> body);

    @o_2("/group/update/server")
    b_2<Void> updateGroup(@a_2 Map<String, Object> body);

    @o_2("/addStocks/common/update")
    b_2<Void> updateCommonStocks(@a_2 Map<String, Object> body);

    @o_2("/getSetting/getLatestConfig")
    b_2<s_2> getLatestConfig(@a_2 Map<String, String> body);

    @o_2("/uploadSetting/newConfig")
    b_2<Void> uploadConfig(@a_2 Map<String, String> body);

    @o_2("/addCredit/addDebit/serverUpdate")
    b_2<Void> serverUpdateCreditDebit(@a_2 Map<String, Object> body);

    @o_2("/addCredits/upload/serverNew")
    b_2<Void> uploadCredits(@a_2 Map<String, Object> body);

    /**
     * Same path as serverUpdateCreditDebit.
     */
    @o_2("/addCredit/addDebit/serverUpdate")
    b_2<Void> uploadCreditDebit(@a_2 Map<String, Object> body);

    @o_2("/addBills/upload/server")
    b_2<Void> uploadBills(@a_2 Map<String, Object> body);
}
