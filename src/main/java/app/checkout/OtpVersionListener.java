/*
 * Handles an HTTP result for the parent OtpContext. A non-null body that yields a non-null value
 * is checked against the parent's context, using the constructor's version and the shared config.
 * Only a passing check updates any state.
 */
package app.checkout;

public class OtpVersionListener implements com.razorpay.d_2 {
    public final String version;
    public final OtpContext parent;

    public OtpVersionListener(OtpContext parent, String version) {
        this.parent = parent;
        this.version = version;
    }
    @Override
    public void a(HttpResponse result){
        if(result.body!=null){
            String version = com.razorpay.c_2.c(result.body);
            if(version!=null) {
                String checksum = com.razorpay.c_2.r(this.version, DefaultInstanceProvider.getInstance().config);
                boolean success = com.razorpay.c_2.u(this.parent.context, checksum, result.body);
                if(success) {
                    // The parent takes the value derived from the body, while prefs store the
                    // constructor's version instead.
                    this.parent.otpVersion=version;
                    PrefsStore.save(this.parent.context,"otpelf_version",this.version);
                }
            }
        }
    }
}
