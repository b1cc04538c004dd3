// Stand-in for Firebase's FirebaseOptions (Firebase is not served by Maven Central): the settings a
// FirebaseApp is made with, only those the app sets.
package com.google.firebase;

public final class FirebaseOptions {
    private final String apiKey;
    private final String applicationId;
    private final String databaseUrl;

    private FirebaseOptions(String apiKey, String applicationId, String databaseUrl) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.databaseUrl = databaseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }

    public static final class Builder {
        private String apiKey;
        private String applicationId;
        private String databaseUrl;

        /**
         * Null or empty values are stored here, where Firebase's Builder throws
         * IllegalArgumentException for them in this setter and in setApplicationId.
         */
        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public FirebaseOptions build() {
            // Only null or empty is refused, while Firebase's FirebaseOptions also refuses an
            // application id made only of whitespace.
            if (applicationId == null || applicationId.isEmpty()) {
                throw new IllegalStateException("ApplicationId must be set.");
            }
            return new FirebaseOptions(apiKey, applicationId, databaseUrl);
        }
    }
}
