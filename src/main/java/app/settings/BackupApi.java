/*
 * Declares the HTTP endpoints a Retrofit client uses to back up and restore party, stock, bill,
 * credit, group and settings records. Restore calls post a string map and get a JSON array of
 * records back. Update and upload calls post an object map and expect no response body, and
 * getLatestConfig returns a single JSON object. Each method returns an unexecuted Call, so the
 * caller chooses whether to run it synchronously or asynchronously.
 */
package app.settings;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BackupApi {
    @POST("/party/getOldType/restore")
    Call<JsonArray> restoreOldPartyTypes(@Body Map<String, String> body);

    @POST("/party/getNewType/restore")
    Call<JsonArray> restoreNewPartyTypes(@Body Map<String, String> body);

    @POST("/stocks/getOldType/restore")
    Call<JsonArray> restoreOldStockTypes(@Body Map<String, String> body);

    @POST("/stocks/getNewType/restore")
    Call<JsonArray> restoreNewStockTypes(@Body Map<String, String> body);

    @FormUrlEncoded
    @POST("/ordersGhochi")
    Call<JsonObject> getOrdersGhochi(@Field("amount") String amount);

    @POST("/bills/allBills/restore")
    Call<JsonArray> restoreAllBills(@Body Map<String, String> body);

    @POST("/creditsNew/allCredits/restore")
    Call<JsonArray> restoreAllCredits(@Body Map<String, String> body);

    @POST("/groups/getall/restore")
    Call<JsonArray> restoreAllGroups(@Body Map<String, String> body);

    /**
     * Posts to the same path as restoreDebits, so the two calls differ only in the body map the
     * caller supplies.
     */
    @POST("/getCredit/getDEbit/restore")
    Call<JsonArray> restoreCredits(@Body Map<String, String> body);

    @POST("/getCredit/getDEbit/restore")
    Call<JsonArray> restoreDebits(@Body Map<String, String> body);

    @POST("/partyNew/update/server")
    Call<Void> updateParties(@Body Map<String, Object> body);

    @POST("/stocksNew/update/server")
    Call<Void> updateStocks(@Body Map<String, Object> body);

    @POST("/gb/party/update")
    Call<Void> updateParty(@Body Map<String, Object> body);

    @POST("/group/update/server")
    Call<Void> updateGroup(@Body Map<String, Object> body);

    @POST("/addStocks/common/update")
    Call<Void> updateCommonStocks(@Body Map<String, Object> body);

    @POST("/getSetting/getLatestConfig")
    Call<JsonObject> getLatestConfig(@Body Map<String, String> body);

    @POST("/uploadSetting/newConfig")
    Call<Void> uploadConfig(@Body Map<String, String> body);

    @POST("/addCredit/addDebit/serverUpdate")
    Call<Void> serverUpdateCreditDebit(@Body Map<String, Object> body);

    @POST("/addCredits/upload/serverNew")
    Call<Void> uploadCredits(@Body Map<String, Object> body);

    /**
     * Shares its path with serverUpdateCreditDebit, so the body map is the only difference between
     * the two.
     */
    @POST("/addCredit/addDebit/serverUpdate")
    Call<Void> uploadCreditDebit(@Body Map<String, Object> body);

    @POST("/addBills/upload/server")
    Call<Void> uploadBills(@Body Map<String, Object> body);
}
