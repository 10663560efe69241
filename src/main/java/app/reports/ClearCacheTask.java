package app.reports;

import app.export.DocumentExporter;

public class ClearCacheTask extends q4.i_2 {

    public final CacheLoadListener parent;

    public ClearCacheTask(CacheLoadListener parent){
        this.parent = parent;
    }

    @Override
    public void b(q4.a_2 adRegistration) {

    }

    @Override
    public void c() {

    }

    @Override
    public void a() {
        // Drops the fragment's held ad, then exports using the fragment's current items and report
        // type.
        parent.holder.videoAd = null;
        DocumentExporter exporter = new DocumentExporter(parent.holder.context, parent.holder.activity);
        exporter.exportStockExcel(parent.holder.exportItems, parent.holder.reportType);
    }
}
