// Stand-in for Firebase Dynamic Links (not served): the long link is the domain prefix with the
// deep link and the Android and social parameters as query parameters; the short link is the
// domain prefix followed by a hash of the long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.MessageDigest;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private String domainUriPrefix;
        private Uri longLink;
        private final Bundle params = new Bundle();

        Builder() {
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setLink(Uri link) {
            params.putString("link", link.toString());
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            params.putAll(androidParameters.params);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            params.putAll(socialMetaTagParameters.params);
            return this;
        }

        public DynamicLink buildDynamicLink() {
            if (domainUriPrefix == null) throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix().");
            Uri.Builder b = Uri.parse(domainUriPrefix).buildUpon().path("/");
            for (String key : params.keySet()) b.appendQueryParameter(key, params.getString(key));
            return new DynamicLink(b.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            try {
                Uri longUri = longLink != null ? longLink : buildDynamicLink().getUri();
                if (longUri.getQueryParameter("link") == null) throw new IllegalArgumentException("Long link has no link parameter: " + longUri);
                // Unlike Firebase, which asks its server to shorten the link, this stub makes the
                // short link locally: the long link's scheme and authority, a slash, then the
                // first six bytes of the SHA-1 hash of the long link as twelve hex characters. The
                // pair is stored in FirebaseDynamicLinks.SHORT_LINKS, so only getDynamicLink in
                // this same process can expand it back, and the same long link always gives the
                // same short link.
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] hash = md.digest(longUri.toString().getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 6; i++) sb.append(String.format("%02x", hash[i]));
                String prefix = longUri.getScheme() + "://" + longUri.getAuthority();
                final Uri shortUri = Uri.parse(prefix + "/" + sb);
                FirebaseDynamicLinks.SHORT_LINKS.put(shortUri.toString(), longUri);
                return Tasks.forResult(new ShortDynamicLink() {
                    @Override
                    public Uri getShortLink() {
                        return shortUri;
                    }

                    @Override
                    public Uri getPreviewLink() {
                        return shortUri.buildUpon().appendQueryParameter("d", "1").build();
                    }
                });
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    public static final class AndroidParameters {
        final Bundle params;

        AndroidParameters(Bundle params) {
            this.params = params;
        }

        public static final class Builder {
            private final Bundle params = new Bundle();

            public Builder(String packageName) {
                params.putString("apn", packageName);
            }

            public Builder setMinimumVersion(int minimumVersion) {
                params.putString("amv", String.valueOf(minimumVersion));
                return this;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                params.putString("afl", fallbackUrl.toString());
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(params);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final Bundle params;

        SocialMetaTagParameters(Bundle params) {
            this.params = params;
        }

        public static final class Builder {
            private final Bundle params = new Bundle();

            public Builder setTitle(String title) {
                params.putString("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                params.putString("sd", description);
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(params);
            }
        }
    }
}
