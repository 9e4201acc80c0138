package com.pg.victoria.type;

/**
 * Input object for creating a session. Only sessionId is a plain String. Every other field is a
 * com.apollographql.apollo.api.b, and the writer below emits each of those only when its b flag is
 * true.
 */
public final class CreateSessionInput implements com.apollographql.apollo.api.e {
    public final com.apollographql.apollo.api.b<Client> client;

    public final com.apollographql.apollo.api.b<String> clientVersion;

    public final com.apollographql.apollo.api.b<String> containedIn;

    public final com.apollographql.apollo.api.b<Integer> coveragePercentage;

    public final com.apollographql.apollo.api.b<Integer> hairColor;

    public final com.apollographql.apollo.api.b<Integer> hairDensity;

    public final com.apollographql.apollo.api.b<String> planId;

    public final String sessionId;

    public final com.apollographql.apollo.api.b<String> sessionStartTime;

    public final com.apollographql.apollo.api.b<SessionStatus> sessionStatus;

    public final com.apollographql.apollo.api.b<SessionType> sessionType;

    public final com.apollographql.apollo.api.b<Integer> treatment;

    public final com.apollographql.apollo.api.b<TreatmentPhase> treatmentPhase;

    public final com.apollographql.apollo.api.b<String> userEvaluation;

    /**
     * No argument is checked here. Every wrapper argument must be non-null, because the writer
     * reads its b flag, so a null one fails with a NullPointerException at write time rather than
     * here. Many parameters share a type, so swapping two still compiles. The Builder passes them
     * in exactly this order.
     */
    public CreateSessionInput(String sessionId, com.apollographql.apollo.api.b<Client> client, com.apollographql.apollo.api.b<String> clientVersion, com.apollographql.apollo.api.b<String> containedIn, com.apollographql.apollo.api.b<Integer> coveragePercentage, com.apollographql.apollo.api.b<Integer> hairColor, com.apollographql.apollo.api.b<Integer> hairDensity, com.apollographql.apollo.api.b<String> planId, com.apollographql.apollo.api.b<String> sessionStartTime, com.apollographql.apollo.api.b<SessionStatus> sessionStatus, com.apollographql.apollo.api.b<SessionType> sessionType, com.apollographql.apollo.api.b<Integer> treatment, com.apollographql.apollo.api.b<TreatmentPhase> treatmentPhase, com.apollographql.apollo.api.b<String> userEvaluation) {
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
    public com.apollographql.apollo.api.c a() {
        // The returned writer reads the final fields each time it runs, so repeated calls emit the
        // same values.
        return new com.apollographql.apollo.api.c() {
            @Override
            public void a(com.apollographql.apollo.api.d writer) {
                // sessionId is written with no flag check. Through the Builder it has passed the
                // check in build(). Through the constructor directly, a null reaches the writer
                // unchanged.
                writer.d("sessionId", CreateSessionInput.this.sessionId);
                // When the b flag is false the key is left out entirely, not written as null.
                if (CreateSessionInput.this.client.b) {
                    String clientName = null;
                    // Enums are sent by name(), so the declared constant name is the value
                    // written, and renaming a constant changes what is sent. A held null is
                    // written as null instead of calling name() on it and throwing.
                    if (((Client) CreateSessionInput.this.client.a) != null) {
                        clientName = ((Client) CreateSessionInput.this.client.a).name();
                    }
                    writer.d("client", clientName);
                }
                if (CreateSessionInput.this.clientVersion.b) {
                    writer.d("clientVersion", (String) CreateSessionInput.this.clientVersion.a);
                }
                if (CreateSessionInput.this.containedIn.b) {
                    writer.d("containedIn", (String) CreateSessionInput.this.containedIn.a);
                }
                // Integer fields go through writer.a, while strings and enum names go through
                // writer.d. Changing a field's type means changing this call too.
                if (CreateSessionInput.this.coveragePercentage.b) {
                    writer.a("coveragePercentage", (Integer) CreateSessionInput.this.coveragePercentage.a);
                }
                if (CreateSessionInput.this.hairColor.b) {
                    writer.a("hairColor", (Integer) CreateSessionInput.this.hairColor.a);
                }
                if (CreateSessionInput.this.hairDensity.b) {
                    writer.a("hairDensity", (Integer) CreateSessionInput.this.hairDensity.a);
                }
                if (CreateSessionInput.this.planId.b) {
                    writer.d("planId", (String) CreateSessionInput.this.planId.a);
                }
                if (CreateSessionInput.this.sessionStartTime.b) {
                    writer.d("sessionStartTime", (String) CreateSessionInput.this.sessionStartTime.a);
                }
                // Same null-safe name() handling as for client.
                if (CreateSessionInput.this.sessionStatus.b) {
                    String statusName = null;
                    if (((SessionStatus) CreateSessionInput.this.sessionStatus.a) != null) {
                        statusName = ((SessionStatus) CreateSessionInput.this.sessionStatus.a).name();
                    }
                    writer.d("sessionStatus", statusName);
                }
                if (CreateSessionInput.this.sessionType.b) {
                    String typeName = null;
                    if (((SessionType) CreateSessionInput.this.sessionType.a) != null) {
                        typeName = ((SessionType) CreateSessionInput.this.sessionType.a).name();
                    }
                    writer.d("sessionType", typeName);
                }
                if (CreateSessionInput.this.treatment.b) {
                    writer.a("treatment", (Integer) CreateSessionInput.this.treatment.a);
                }
                // Same null-safe name() handling as for client.
                if (CreateSessionInput.this.treatmentPhase.b) {
                    String phaseName = null;
                    if (((TreatmentPhase) CreateSessionInput.this.treatmentPhase.a) != null) {
                        phaseName = ((TreatmentPhase) CreateSessionInput.this.treatmentPhase.a).name();
                    }
                    writer.d("treatmentPhase", phaseName);
                }
                if (CreateSessionInput.this.userEvaluation.b) {
                    writer.d("userEvaluation", (String) CreateSessionInput.this.userEvaluation.a);
                }
            }
        };
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every wrapper field starts at b.a() rather than null, which keeps the constructor's non-null
     * requirement met for any setter never called.
     */
    public static final class Builder {
        public com.apollographql.apollo.api.b<Client> client = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> clientVersion = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> containedIn = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<Integer> coveragePercentage = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<Integer> hairColor = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<Integer> hairDensity = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> planId = com.apollographql.apollo.api.b.a();

        /**
         * The only field with no default. It is left null until its setter runs.
         */
        public String sessionId;

        public com.apollographql.apollo.api.b<String> sessionStartTime = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<SessionStatus> sessionStatus = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<SessionType> sessionType = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<Integer> treatment = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<TreatmentPhase> treatmentPhase = com.apollographql.apollo.api.b.a();

        public com.apollographql.apollo.api.b<String> userEvaluation = com.apollographql.apollo.api.b.a();

        /**
         * Setters return this for chaining. Calling one twice keeps the last value.
         */
        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder client(Client client) {
            this.client = com.apollographql.apollo.api.b.b(client);
            return this;
        }

        public Builder clientVersion(String clientVersion) {
            this.clientVersion = com.apollographql.apollo.api.b.b(clientVersion);
            return this;
        }

        public Builder containedIn(String containedIn) {
            this.containedIn = com.apollographql.apollo.api.b.b(containedIn);
            return this;
        }

        public Builder coveragePercentage(Integer coveragePercentage) {
            this.coveragePercentage = com.apollographql.apollo.api.b.b(coveragePercentage);
            return this;
        }

        public Builder hairColor(Integer hairColor) {
            this.hairColor = com.apollographql.apollo.api.b.b(hairColor);
            return this;
        }

        public Builder hairDensity(Integer hairDensity) {
            this.hairDensity = com.apollographql.apollo.api.b.b(hairDensity);
            return this;
        }

        public Builder planId(String planId) {
            this.planId = com.apollographql.apollo.api.b.b(planId);
            return this;
        }

        public Builder sessionStartTime(String sessionStartTime) {
            this.sessionStartTime = com.apollographql.apollo.api.b.b(sessionStartTime);
            return this;
        }

        public Builder sessionStatus(SessionStatus sessionStatus) {
            this.sessionStatus = com.apollographql.apollo.api.b.b(sessionStatus);
            return this;
        }

        public Builder sessionType(SessionType sessionType) {
            this.sessionType = com.apollographql.apollo.api.b.b(sessionType);
            return this;
        }

        public Builder treatment(Integer treatment) {
            this.treatment = com.apollographql.apollo.api.b.b(treatment);
            return this;
        }

        public Builder treatmentPhase(TreatmentPhase treatmentPhase) {
            this.treatmentPhase = com.apollographql.apollo.api.b.b(treatmentPhase);
            return this;
        }

        public Builder userEvaluation(String userEvaluation) {
            this.userEvaluation = com.apollographql.apollo.api.b.b(userEvaluation);
            return this;
        }

        public CreateSessionInput build() {
            // sessionId is the only field checked before construction, with the message "sessionId
            // == null".
            com.apollographql.apollo.api.internal.d.b(this.sessionId, "sessionId == null");
            // The built object holds the builder's current references. Reassigning a builder field
            // afterwards does not change an instance already built.
            return new CreateSessionInput(this.sessionId, this.client, this.clientVersion, this.containedIn, this.coveragePercentage, this.hairColor, this.hairDensity, this.planId, this.sessionStartTime, this.sessionStatus, this.sessionType, this.treatment, this.treatmentPhase, this.userEvaluation);
        }
    }
}
