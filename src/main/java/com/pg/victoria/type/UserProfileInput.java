package com.pg.victoria.type;

/**
 * Input object for a user profile. No field is required. Every field is a
 * com.apollographql.apollo.api.b, and the writer emits each one only when its b flag is true.
 */
public final class UserProfileInput implements com.apollographql.apollo.api.e {
    public final com.apollographql.apollo.api.b<String> email;

    public final com.apollographql.apollo.api.b<String> familyName;

    public final com.apollographql.apollo.api.b<String> givenName;

    public final com.apollographql.apollo.api.b<String> phoneNumber;

    public final com.apollographql.apollo.api.b<Boolean> termsAndConditions;

    public final com.apollographql.apollo.api.b<Double> timezone;

    public final com.apollographql.apollo.api.b<String> userSurvey;

    /**
     * Parameter order (familyName, givenName, email, ...) differs from field declaration order.
     * The string parameters share one type, so a swapped call still compiles. Every argument must
     * be non-null, or writing fails with a NullPointerException.
     */
    public UserProfileInput(com.apollographql.apollo.api.b<String> familyName, com.apollographql.apollo.api.b<String> givenName, com.apollographql.apollo.api.b<String> email, com.apollographql.apollo.api.b<String> phoneNumber, com.apollographql.apollo.api.b<Boolean> termsAndConditions, com.apollographql.apollo.api.b<Double> timezone, com.apollographql.apollo.api.b<String> userSurvey) {
        this.familyName = familyName;
        this.givenName = givenName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.termsAndConditions = termsAndConditions;
        this.timezone = timezone;
        this.userSurvey = userSurvey;
    }

    // Writes every field that was set.
    @Override
    public com.apollographql.apollo.api.c a() {
        // Each value type has its own writer call: strings via d, Boolean via e, Double via c. A
        // field's type and its call must change together.
        return new com.apollographql.apollo.api.c() {
            @Override
            public void a(com.apollographql.apollo.api.d writer) {
                // A field whose b flag is false is omitted, so an instance with nothing set writes
                // no keys at all.
                if (UserProfileInput.this.familyName.b) {
                    writer.d("familyName", (String) UserProfileInput.this.familyName.a);
                }
                if (UserProfileInput.this.givenName.b) {
                    writer.d("givenName", (String) UserProfileInput.this.givenName.a);
                }
                if (UserProfileInput.this.email.b) {
                    writer.d("email", (String) UserProfileInput.this.email.a);
                }
                if (UserProfileInput.this.phoneNumber.b) {
                    writer.d("phoneNumber", (String) UserProfileInput.this.phoneNumber.a);
                }
                if (UserProfileInput.this.termsAndConditions.b) {
                    writer.e("termsAndConditions", (Boolean) UserProfileInput.this.termsAndConditions.a);
                }
                if (UserProfileInput.this.timezone.b) {
                    writer.c("timezone", (Double) UserProfileInput.this.timezone.a);
                }
                if (UserProfileInput.this.userSurvey.b) {
                    writer.d("userSurvey", (String) UserProfileInput.this.userSurvey.a);
                }
            }
        };
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields start at b.a() rather than null, so the constructor's non-null requirement is met for
     * any setter never called.
     */
    public static final class Builder {
        public com.apollographql.apollo.api.b<String> email = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> familyName = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> givenName = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> phoneNumber = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<Boolean> termsAndConditions = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<Double> timezone = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> userSurvey = com.apollographql.apollo.api.b.a();

        public Builder familyName(String familyName) {
            this.familyName = com.apollographql.apollo.api.b.b(familyName);
            return this;
        }

        public Builder givenName(String givenName) {
            this.givenName = com.apollographql.apollo.api.b.b(givenName);
            return this;
        }

        public Builder email(String email) {
            this.email = com.apollographql.apollo.api.b.b(email);
            return this;
        }

        public Builder termsAndConditions(Boolean termsAndConditions) {
            this.termsAndConditions = com.apollographql.apollo.api.b.b(termsAndConditions);
            return this;
        }

        public Builder timezone(Double timezone) {
            this.timezone = com.apollographql.apollo.api.b.b(timezone);
            return this;
        }

        public Builder userSurvey(String userSurvey) {
            this.userSurvey = com.apollographql.apollo.api.b.b(userSurvey);
            return this;
        }

        /**
         * No field is checked. A builder with no setters called still builds.
         */
        public UserProfileInput build() {
            return new UserProfileInput(this.familyName, this.givenName, this.email, this.phoneNumber, this.termsAndConditions, this.timezone, this.userSurvey);
        }
    }
}
