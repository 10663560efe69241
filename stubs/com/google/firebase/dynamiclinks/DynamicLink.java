/*
 * Stand-in for Firebase Dynamic Links' DynamicLink and its Builder: a long link is the domain URI
 * prefix with the link and its parameters as query parameters. The short-link request fails on
 * the main looper, as there is no link service here.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DynamicLink.Builder collects its parameters in a LinkedHashMap, so they keep the order in which
 * they were first set, and setting a key again replaces its earlier value. buildDynamicLink
 * returns a link given to setLongLink unchanged. Otherwise it keeps only the scheme, authority and
 * path of the prefix, dropping any query or fragment it had. It then appends each parameter as a
 * query parameter. SocialMetaTagParameters hands the builder a copy of its map.
 */
public class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private final Map<String, String> parameters = new LinkedHashMap<>();
        private String domainUriPrefix;
        private Uri longLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            parameters.put("link", link.toString());
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            parameters.put("apn", androidParameters.packageName);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialParameters) {
            parameters.putAll(socialParameters.parameters);
            return this;
        }

        public Builder setLongLink(Uri link) {
            longLink = link;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (longLink != null) {
                return new DynamicLink(longLink);
            }
            if (domainUriPrefix == null) {
                throw new IllegalStateException("No domain URI prefix set");
            }
            Uri prefix = Uri.parse(domainUriPrefix);
            Uri.Builder uri = new Uri.Builder()
                    .scheme(prefix.getScheme())
                    .authority(prefix.getAuthority())
                    .path(prefix.getPath());
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                uri.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            return new DynamicLink(uri.build());
        }

        /** Fails: a short link needs the link service, which is not reachable here. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            final TaskCompletionSource<ShortDynamicLink> source = new TaskCompletionSource<>();
            TaskExecutors.MAIN_THREAD.execute(new Runnable() {
                @Override
                public void run() {
                    source.setException(new IllegalStateException("No dynamic link service here to shorten the link"));
                }
            });
            return source.getTask();
        }
    }

    public static class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static class SocialMetaTagParameters {
        final Map<String, String> parameters;

        SocialMetaTagParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public static class Builder {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            public Builder setTitle(String title) {
                parameters.put("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.put("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.put("si", imageUrl.toString());
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(new LinkedHashMap<>(parameters));
            }
        }
    }
}
