/*
 * Carries optional user profile fields and serializes them through Apollo's InputFieldWriter. The
 * nested Builder collects values, and build passes all seven to the constructor without checking
 * any of them. marshaller returns a callback that writes each defined field in a fixed order,
 * using writeBoolean for termsAndConditions, writeDouble for timezone and writeString for the
 * rest.
 */
package com.pg.victoria.type;

import java.io.IOException;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;

/**
 * Input object for a user profile. No field is required. Every field is a
 * Input, and the writer emits each one only when its defined flag is true.
 */
public final class UserProfileInput implements InputType {
    public final Input<String> email;

    public final Input<String> familyName;

    public final Input<String> givenName;

    public final Input<String> phoneNumber;

    public final Input<Boolean> termsAndConditions;

    /**
     * Builder.timezone takes a Double, so an int literal such as 2 does not compile there, while
     * 2.0 does.
     */
    public final Input<Double> timezone;

    public final Input<String> userSurvey;

    /**
     * The parameters start with familyName and givenName rather than email as in the field list,
     * and the Builder passes them in exactly this order. Five of the seven share the type
     * Input<String>, so swapping two still compiles. A null argument is not caught here; it fails
     * with a NullPointerException when marshal reads its defined flag.
     */
    public UserProfileInput(Input<String> familyName, Input<String> givenName, Input<String> email, Input<String> phoneNumber, Input<Boolean> termsAndConditions, Input<Double> timezone, Input<String> userSurvey) {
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
    public InputFieldMarshaller marshaller() {
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // A field whose defined flag is false is omitted, so an instance with nothing set writes
                // no keys at all.
                if (UserProfileInput.this.familyName.defined) {
                    writer.writeString("familyName", (String) UserProfileInput.this.familyName.value);
                }
                if (UserProfileInput.this.givenName.defined) {
                    writer.writeString("givenName", (String) UserProfileInput.this.givenName.value);
                }
                if (UserProfileInput.this.email.defined) {
                    writer.writeString("email", (String) UserProfileInput.this.email.value);
                }
                if (UserProfileInput.this.phoneNumber.defined) {
                    writer.writeString("phoneNumber", (String) UserProfileInput.this.phoneNumber.value);
                }
                if (UserProfileInput.this.termsAndConditions.defined) {
                    // Calling termsAndConditions(null) writes this key with a null value, whereas
                    // never calling the setter omits it.
                    writer.writeBoolean("termsAndConditions", (Boolean) UserProfileInput.this.termsAndConditions.value);
                }
                if (UserProfileInput.this.timezone.defined) {
                    writer.writeDouble("timezone", (Double) UserProfileInput.this.timezone.value);
                }
                if (UserProfileInput.this.userSurvey.defined) {
                    writer.writeString("userSurvey", (String) UserProfileInput.this.userSurvey.value);
                }
            }
        };
    }

    /**
     * Returns a new Builder with every field absent; calling build on it unchanged gives an input
     * whose marshal writes no keys.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fields start at Input.absent() rather than null, so the constructor's non-null requirement is met for
     * any setter never called.
     */
    public static final class Builder {
        private Input<String> email = Input.absent();

        private Input<String> familyName = Input.absent();

        private Input<String> givenName = Input.absent();

        private Input<String> phoneNumber = Input.absent();

        private Input<Boolean> termsAndConditions = Input.absent();

        private Input<Double> timezone = Input.absent();

        private Input<String> userSurvey = Input.absent();

        public Builder familyName(String familyName) {
            // Input.fromNullable marks the field defined even for a null argument, so null is sent
            // explicitly instead of being omitted.
            this.familyName = Input.fromNullable(familyName);
            return this;
        }

        public Builder givenName(String givenName) {
            this.givenName = Input.fromNullable(givenName);
            return this;
        }

        public Builder email(String email) {
            this.email = Input.fromNullable(email);
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = Input.fromNullable(phoneNumber);
            return this;
        }

        public Builder termsAndConditions(Boolean termsAndConditions) {
            this.termsAndConditions = Input.fromNullable(termsAndConditions);
            return this;
        }

        public Builder timezone(Double timezone) {
            this.timezone = Input.fromNullable(timezone);
            return this;
        }

        public Builder userSurvey(String userSurvey) {
            this.userSurvey = Input.fromNullable(userSurvey);
            return this;
        }

        public UserProfileInput build() {
            // No field is checked, so build always returns an instance; the argument order must
            // match the constructor's, which begins with familyName and givenName.
            return new UserProfileInput(this.familyName, this.givenName, this.email, this.phoneNumber, this.termsAndConditions, this.timezone, this.userSurvey);
        }
    }
}
