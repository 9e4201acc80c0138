/*
 * Carries the variables for one session as a GraphQL input object. Five fields are required plain
 * values. The other fifteen are wrapped in Input, so a field that was never set can be told apart
 * from one set to null. Builder starts every optional field absent, wraps set values, and checks
 * the required ones in build(). marshaller() then writes required fields always and optional ones
 * only when defined, turning enum values into their constant names.
 */
package com.pg.victoria.type;


import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class SessionInput implements InputType {
  public final String deviceId;
  public final DeviceType deviceType;
  public final Input<String> receivedTime;
  public final Input<String> thingName;
  public final Input<String> traceId;
  public final Input<Client> client;
  public final Input<String> clientVersion;
  public final Input<String> containedIn;
  public final Input<Integer> coveragePercentage;
  public final Input<Integer> hairColor;
  public final Input<Integer> hairDensity;
  public final Input<String> planId;
  public final Input<Integer> sessionDuration;
  public final String sessionId;
  public final String sessionStartTime;
  public final SessionStatus sessionStatus;
  public final Input<SessionType> sessionType;
  public final Input<Integer> treatment;
  public final Input<TreatmentPhase> treatmentPhase;
  public final Input<String> userEvaluation;

  /**
   * Performs no checks itself. Callers must pass non-null Input objects, using Input.absent() for
   * unset fields, and non-null deviceType and sessionStatus, because marshal reads .defined and
   * calls name() on them. builder() supplies absent defaults and checks the required values.
   */
  public SessionInput(String deviceId, DeviceType deviceType, Input<String> receivedTime, Input<String> thingName,
      Input<String> traceId, Input<Client> client, Input<String> clientVersion, Input<String> containedIn,
      Input<Integer> coveragePercentage, Input<Integer> hairColor, Input<Integer> hairDensity,
      Input<String> planId, Input<Integer> sessionDuration, String sessionId, String sessionStartTime,
      SessionStatus sessionStatus, Input<SessionType> sessionType, Input<Integer> treatment,
      Input<TreatmentPhase> treatmentPhase, Input<String> userEvaluation) {
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.receivedTime = receivedTime;
    this.thingName = thingName;
    this.traceId = traceId;
    this.client = client;
    this.clientVersion = clientVersion;
    this.containedIn = containedIn;
    this.coveragePercentage = coveragePercentage;
    this.hairColor = hairColor;
    this.hairDensity = hairDensity;
    this.planId = planId;
    this.sessionDuration = sessionDuration;
    this.sessionId = sessionId;
    this.sessionStartTime = sessionStartTime;
    this.sessionStatus = sessionStatus;
    this.sessionType = sessionType;
    this.treatment = treatment;
    this.treatmentPhase = treatmentPhase;
    this.userEvaluation = userEvaluation;
  }

  /**
   * Returns a fresh Builder; each call gives independent state.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("deviceId", deviceId);
        // Enums are sent as their constant names, so DeviceType.BADGER becomes "BADGER"; renaming
        // a constant changes the value sent.
        writer.writeString("deviceType", deviceType.name());
        if (receivedTime.defined) {
          writer.writeString("receivedTime", receivedTime.value);
        }
        if (thingName.defined) {
          writer.writeString("thingName", thingName.value);
        }
        if (traceId.defined) {
          writer.writeString("traceId", traceId.value);
        }
        if (client.defined) {
          // A defined Input can still hold null, for example after client(null), so name() is only
          // called on a non-null value and null is written otherwise.
          writer.writeString("client", client.value != null ? client.value.name() : null);
        }
        if (clientVersion.defined) {
          writer.writeString("clientVersion", clientVersion.value);
        }
        if (containedIn.defined) {
          writer.writeString("containedIn", containedIn.value);
        }
        if (coveragePercentage.defined) {
          // Integer fields use writeInt. A field set to null through its setter is still defined,
          // so it is written here with a null value rather than skipped.
          writer.writeInt("coveragePercentage", coveragePercentage.value);
        }
        if (hairColor.defined) {
          writer.writeInt("hairColor", hairColor.value);
        }
        if (hairDensity.defined) {
          writer.writeInt("hairDensity", hairDensity.value);
        }
        if (planId.defined) {
          writer.writeString("planId", planId.value);
        }
        if (sessionDuration.defined) {
          writer.writeInt("sessionDuration", sessionDuration.value);
        }
        // Required fields are written unconditionally; build() has ensured they are not null.
        writer.writeString("sessionId", sessionId);
        writer.writeString("sessionStartTime", sessionStartTime);
        // sessionStatus is sent by constant name, so SessionStatus.DONE becomes "DONE".
        writer.writeString("sessionStatus", sessionStatus.name());
        if (sessionType.defined) {
          writer.writeString("sessionType", sessionType.value != null ? sessionType.value.name() : null);
        }
        if (treatment.defined) {
          writer.writeInt("treatment", treatment.value);
        }
        if (treatmentPhase.defined) {
          writer.writeString("treatmentPhase", treatmentPhase.value != null ? treatmentPhase.value.name() : null);
        }
        if (userEvaluation.defined) {
          writer.writeString("userEvaluation", userEvaluation.value);
        }
      }
    };
  }

  /**
   * Builder for {@link SessionInput} will help you create instance of session input
   */
  public static final class Builder {
    /**
     * Required values start null and must be set before build(), which rejects any still missing.
     */
    private String deviceId;
    private DeviceType deviceType;
    private String sessionId;
    private String sessionStartTime;
    private SessionStatus sessionStatus;

    /**
     * Optional values start absent, so marshal omits every field whose setter is never called.
     */
    private Input<String> receivedTime = Input.absent();
    private Input<String> thingName = Input.absent();
    private Input<String> traceId = Input.absent();
    private Input<Client> client = Input.absent();
    private Input<String> clientVersion = Input.absent();
    private Input<String> containedIn = Input.absent();
    private Input<Integer> coveragePercentage = Input.absent();
    private Input<Integer> hairColor = Input.absent();
    private Input<Integer> hairDensity = Input.absent();
    private Input<String> planId = Input.absent();
    private Input<Integer> sessionDuration = Input.absent();
    private Input<SessionType> sessionType = Input.absent();
    private Input<Integer> treatment = Input.absent();
    private Input<TreatmentPhase> treatmentPhase = Input.absent();
    private Input<String> userEvaluation = Input.absent();

    public Builder() {
    }

    /**
     * Required setters store the value as given; a null here is only caught later, by build().
     */
    public Builder deviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public Builder deviceType(DeviceType deviceType) {
      this.deviceType = deviceType;
      return this;
    }

    public Builder sessionId(String sessionId) {
      this.sessionId = sessionId;
      return this;
    }

    public Builder client(Client client) {
      // Input.fromNullable marks the field defined even when the argument is null, so passing null
      // sends an explicit null instead of leaving the field out.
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

    public Builder sessionDuration(Integer sessionDuration) {
      this.sessionDuration = Input.fromNullable(sessionDuration);
      return this;
    }

    public Builder sessionStartTime(String sessionStartTime) {
      this.sessionStartTime = sessionStartTime;
      return this;
    }

    public Builder sessionStatus(SessionStatus sessionStatus) {
      this.sessionStatus = sessionStatus;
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

    /**
     * @return session input generated
     */
    public SessionInput build() {
      // Checks the required fields in this order. The first one still null throws a
      // NullPointerException with its message, and no instance is created. Optional fields are not
      // checked.
      Utils.checkNotNull(deviceId, "deviceId == null");
      Utils.checkNotNull(deviceType, "deviceType == null");
      Utils.checkNotNull(sessionId, "sessionId == null");
      Utils.checkNotNull(sessionStartTime, "sessionStartTime == null");
      Utils.checkNotNull(sessionStatus, "sessionStatus == null");
      return new SessionInput(deviceId, deviceType, receivedTime, thingName, traceId, client,
          clientVersion, containedIn, coveragePercentage, hairColor, hairDensity, planId,
          sessionDuration, sessionId, sessionStartTime, sessionStatus, sessionType, treatment,
          treatmentPhase, userEvaluation);
    }
  }
}
