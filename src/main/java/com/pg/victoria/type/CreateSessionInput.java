/*
 * Carries the arguments of a create-session request and serializes them through Apollo's
 * InputFieldWriter. Callers fill the nested Builder, whose build checks only sessionId and passes
 * all fourteen values to the constructor. marshaller then returns a callback that writes sessionId
 * first, followed by each wrapped field in a fixed order, skipping any whose defined flag is
 * false. Enum-typed fields go out as the string from their name(), integers through writeInt, and
 * text through writeString. Every field is public final, so the references cannot be reassigned
 * after construction.
 */
package com.pg.victoria.type;

import java.io.IOException;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

/**
 * Input object for creating a session. Only sessionId is a plain String. Every other field is a
 * Input, and the writer below emits each of those only when its defined flag is
 * true.
 */
public final class CreateSessionInput implements InputType {
    /**
     * Written as the string returned by the value's name(), not as an object, so the receiving
     * side sees only that text.
     */
    public final Input<Client> client;

    public final Input<String> clientVersion;

    public final Input<String> containedIn;

    public final Input<Integer> coveragePercentage;

    public final Input<Integer> hairColor;

    public final Input<Integer> hairDensity;

    public final Input<String> planId;

    /**
     * The only unwrapped field, so it has no defined flag and is written on every marshal call;
     * the constructor does not check it, only Builder.build does.
     */
    public final String sessionId;

    public final Input<String> sessionStartTime;

    public final Input<SessionStatus> sessionStatus;

    public final Input<SessionType> sessionType;

    public final Input<Integer> treatment;

    public final Input<TreatmentPhase> treatmentPhase;

    public final Input<String> userEvaluation;

    /**
     * No argument is checked here. Every wrapper argument must be non-null, because the writer
     * reads its defined flag, so a null one fails with a NullPointerException at write time rather than
     * here. Many parameters share a type, so swapping two still compiles. The Builder passes them
     * in exactly this order.
     */
    public CreateSessionInput(String sessionId, Input<Client> client, Input<String> clientVersion, Input<String> containedIn, Input<Integer> coveragePercentage, Input<Integer> hairColor, Input<Integer> hairDensity, Input<String> planId, Input<String> sessionStartTime, Input<SessionStatus> sessionStatus, Input<SessionType> sessionType, Input<Integer> treatment, Input<TreatmentPhase> treatmentPhase, Input<String> userEvaluation) {
        this.sessionId = sessionId;
        this.client = client;
        this.clientVersion = clientVersion;
        this.containedIn = containedIn;
        this.coveragePercentage = coveragePercentage;
        this.hairColor = hairColor;
        this.hairDensity = hairDensity;
        this.planId = planId;
        this.sessionStartTime = sessionStartTime;
        this.sessionStatus = sessionStatus;
        this.sessionType = sessionType;
        this.treatment = treatment;
        this.treatmentPhase = treatmentPhase;
        this.userEvaluation = userEvaluation;
    }

    // Writes sessionId and every optional field that was set.
    @Override
    public InputFieldMarshaller marshaller() {
        // The anonymous marshaller reads the outer instance's fields when marshal runs rather than
        // when marshaller() is called, so one returned marshaller can be used more than once.
        return new InputFieldMarshaller() {
            @Override
            public void marshal(InputFieldWriter writer) throws IOException {
                // Written before any defined check; if the constructor was called directly with a
                // null sessionId, null reaches the writer here.
                writer.writeString("sessionId", CreateSessionInput.this.sessionId);
                // When the defined flag is false the key is left out entirely, not written as null.
                if (CreateSessionInput.this.client.defined) {
                    // clientName stays null when the field is defined but holds null, so the key
                    // is still written, with a null value; for example, builder().client(null)
                    // gives defined true and value null, and writes client as null.
                    String clientName = null;
                    if (((Client) CreateSessionInput.this.client.value) != null) {
                        clientName = ((Client) CreateSessionInput.this.client.value).name();
                    }
                    writer.writeString("client", clientName);
                }
                if (CreateSessionInput.this.clientVersion.defined) {
                    writer.writeString("clientVersion", (String) CreateSessionInput.this.clientVersion.value);
                }
                if (CreateSessionInput.this.containedIn.defined) {
                    writer.writeString("containedIn", (String) CreateSessionInput.this.containedIn.value);
                }
                // Integer fields go through writer.writeInt, while strings and enum names go through
                // writer.writeString. Changing a field's type means changing this call too.
                if (CreateSessionInput.this.coveragePercentage.defined) {
                    // For example, coveragePercentage(50) is written as the integer 50, while
                    // coveragePercentage(null) writes the key with a null value.
                    writer.writeInt("coveragePercentage", (Integer) CreateSessionInput.this.coveragePercentage.value);
                }
                if (CreateSessionInput.this.hairColor.defined) {
                    writer.writeInt("hairColor", (Integer) CreateSessionInput.this.hairColor.value);
                }
                if (CreateSessionInput.this.hairDensity.defined) {
                    writer.writeInt("hairDensity", (Integer) CreateSessionInput.this.hairDensity.value);
                }
                if (CreateSessionInput.this.planId.defined) {
                    writer.writeString("planId", (String) CreateSessionInput.this.planId.value);
                }
                if (CreateSessionInput.this.sessionStartTime.defined) {
                    writer.writeString("sessionStartTime", (String) CreateSessionInput.this.sessionStartTime.value);
                }
                if (CreateSessionInput.this.sessionStatus.defined) {
                    // Same null-guarded name() conversion as for client: the wire carries the
                    // constant's name string, so renaming a SessionStatus constant changes what is
                    // sent.
                    String statusName = null;
                    if (((SessionStatus) CreateSessionInput.this.sessionStatus.value) != null) {
                        statusName = ((SessionStatus) CreateSessionInput.this.sessionStatus.value).name();
                    }
                    writer.writeString("sessionStatus", statusName);
                }
                if (CreateSessionInput.this.sessionType.defined) {
                    // As with sessionStatus, a defined null value writes sessionType as null
                    // instead of calling name() on null.
                    String typeName = null;
                    if (((SessionType) CreateSessionInput.this.sessionType.value) != null) {
                        typeName = ((SessionType) CreateSessionInput.this.sessionType.value).name();
                    }
                    writer.writeString("sessionType", typeName);
                }
                if (CreateSessionInput.this.treatment.defined) {
                    writer.writeInt("treatment", (Integer) CreateSessionInput.this.treatment.value);
                }
                if (CreateSessionInput.this.treatmentPhase.defined) {
                    // A defined null value writes treatmentPhase as null; otherwise the
                    // TreatmentPhase constant's name is sent.
                    String phaseName = null;
                    if (((TreatmentPhase) CreateSessionInput.this.treatmentPhase.value) != null) {
                        phaseName = ((TreatmentPhase) CreateSessionInput.this.treatmentPhase.value).name();
                    }
                    writer.writeString("treatmentPhase", phaseName);
                }
                if (CreateSessionInput.this.userEvaluation.defined) {
                    writer.writeString("userEvaluation", (String) CreateSessionInput.this.userEvaluation.value);
                }
            }
        };
    }

    /**
     * Each call returns a new Builder in which sessionId is null and every optional field is
     * absent.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every wrapper field starts at Input.absent() rather than null, which keeps the constructor's non-null
     * requirement met for any setter never called.
     */
    public static final class Builder {
        private Input<Client> client = Input.absent();

        private Input<String> clientVersion = Input.absent();

        private Input<String> containedIn = Input.absent();

        private Input<Integer> coveragePercentage = Input.absent();

        private Input<Integer> hairColor = Input.absent();

        private Input<Integer> hairDensity = Input.absent();

        private Input<String> planId = Input.absent();

        /**
         * Starts as null, unlike the wrapped fields, and build throws if it is still null.
         */
        private String sessionId;

        private Input<String> sessionStartTime = Input.absent();

        private Input<SessionStatus> sessionStatus = Input.absent();

        private Input<SessionType> sessionType = Input.absent();

        private Input<Integer> treatment = Input.absent();

        private Input<TreatmentPhase> treatmentPhase = Input.absent();

        private Input<String> userEvaluation = Input.absent();

        /**
         * Not wrapped in Input; passing null here or never calling this setter makes build throw.
         */
        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder client(Client client) {
            // Input.fromNullable marks the value defined even when it is null, so calling a setter
            // with null sends an explicit null, while never calling it leaves the key out.
            this.client = Input.fromNullable(client);
            return this;
        }

        public Builder clientVersion(String clientVersion) {
            this.clientVersion = Input.fromNullable(clientVersion);
            return this;
        }

        public Builder containedIn(String containedIn) {
            this.containedIn = Input.fromNullable(containedIn);
            return this;
        }

        public Builder coveragePercentage(Integer coveragePercentage) {
            this.coveragePercentage = Input.fromNullable(coveragePercentage);
            return this;
        }

        public Builder hairColor(Integer hairColor) {
            this.hairColor = Input.fromNullable(hairColor);
            return this;
        }

        public Builder hairDensity(Integer hairDensity) {
            this.hairDensity = Input.fromNullable(hairDensity);
            return this;
        }

        public Builder planId(String planId) {
            this.planId = Input.fromNullable(planId);
            return this;
        }

        public Builder sessionStartTime(String sessionStartTime) {
            this.sessionStartTime = Input.fromNullable(sessionStartTime);
            return this;
        }

        public Builder sessionStatus(SessionStatus sessionStatus) {
            this.sessionStatus = Input.fromNullable(sessionStatus);
            return this;
        }

        public Builder sessionType(SessionType sessionType) {
            this.sessionType = Input.fromNullable(sessionType);
            return this;
        }

        public Builder treatment(Integer treatment) {
            this.treatment = Input.fromNullable(treatment);
            return this;
        }

        public Builder treatmentPhase(TreatmentPhase treatmentPhase) {
            this.treatmentPhase = Input.fromNullable(treatmentPhase);
            return this;
        }

        public Builder userEvaluation(String userEvaluation) {
            this.userEvaluation = Input.fromNullable(userEvaluation);
            return this;
        }

        public CreateSessionInput build() {
            // Utils.checkNotNull throws a NullPointerException with this message when sessionId is
            // unset; the optional fields need no check because they default to absent.
            Utils.checkNotNull(this.sessionId, "sessionId == null");
            // Arguments follow the constructor's parameter order, which puts sessionId first and
            // differs from the order the fields are declared in.
            return new CreateSessionInput(this.sessionId, this.client, this.clientVersion, this.containedIn, this.coveragePercentage, this.hairColor, this.hairDensity, this.planId, this.sessionStartTime, this.sessionStatus, this.sessionType, this.treatment, this.treatmentPhase, this.userEvaluation);
        }
    }
}
