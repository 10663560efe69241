package app.reports;

public class CacheLoadListener extends e5.c_2 {

    public final ReportsFragment holder;


    public CacheLoadListener(ReportsFragment holder){
        this.holder = holder;
    }

    @Override
    public void a(q4.j_2 adError) {
        holder.videoAd = null;
    }

    @Override
    public void b(Object ad) {
        // Keeps the ad on the fragment; the attached ClearCacheTask exports the report from its
        // a().
        holder.videoAd = (e5.b_2) ad;
        ((e5.b_2) ad).b(new ClearCacheTask(this));
    }

}
