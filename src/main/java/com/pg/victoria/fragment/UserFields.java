/*
 * Holds one user record read from a GraphQL response and can write it back out. FIELDS describes
 * the ten response fields in a fixed order. UserFieldsMapper reads them from a ResponseReader by
 * index and passes them to the constructor, and marshaller() writes the same fields to a
 * ResponseWriter using the same indices, so all three must change together. Instances are
 * immutable apart from the cached toString and hashCode values, which are stored in volatile
 * fields on first use.
 */
package com.pg.victoria.fragment;


import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;
import com.pg.victoria.type.CustomType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserFields {
  /**
   * Each entry gives the response name, the field name, no arguments, an optional flag and, for
   * custom scalars, the CustomType used to convert the value. Only __typename has optional set to
   * false, matching the constructor's rejection of a null type name. Entries are addressed by
   * position, for example index 4 is email, so inserting or reordering one shifts every index used
   * in map and marshal.
   */
  public static final ResponseField[] FIELDS = {
    ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forCustomType("consumerId", "consumerId", null, true, CustomType.ID, Collections.emptyList()),
    ResponseField.forCustomType("createdAt", "createdAt", null, true, CustomType.AWSDATETIME, Collections.emptyList()),
    ResponseField.forBoolean("termsAndConditions", "termsAndConditions", null, true, Collections.emptyList()),
    ResponseField.forCustomType("email", "email", null, true, CustomType.AWSEMAIL, Collections.emptyList()),
    ResponseField.forString("givenName", "givenName", null, true, Collections.emptyList()),
    ResponseField.forString("familyName", "familyName", null, true, Collections.emptyList()),
    ResponseField.forDouble("timezone", "timezone", null, true, Collections.emptyList()),
    ResponseField.forString("country", "country", null, true, Collections.emptyList()),
    ResponseField.forCustomType("userSurvey", "userSurvey", null, true, CustomType.AWSJSON, Collections.emptyList())
  };

  /**
   * Lists the __typename values these fields can be read from; here only "User".
   */
  public final static List<String> POSSIBLE_TYPES = Collections.unmodifiableList(Arrays.asList(
    "User"));

  // Lazily computed toString and hashCode values
  public volatile String $toString;

  public volatile int $hash;

  /**
   * Kept apart from $hash so that a computed hash of zero is still recognised as cached instead of
   * being recomputed on every call.
   */
  public volatile boolean $hashCodeMemoized;

  public final String __typename;

  public final String consumerId;

  public final String createdAt;

  public final Boolean termsAndConditions;

  public final String email;

  public final String givenName;

  public final String familyName;

  public final Double timezone;

  public final String country;

  public final String userSurvey;

  public UserFields(String __typename, String consumerId, String createdAt,
      Boolean termsAndConditions, String email, String givenName, String familyName,
      Double timezone, String country, String userSurvey) {
    // Only the type name is required: checkNotNull throws a NullPointerException carrying this
    // message, while every other field may be null, as the optional entries in FIELDS allow.
    this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    this.consumerId = consumerId;
    this.createdAt = createdAt;
    this.termsAndConditions = termsAndConditions;
    this.email = email;
    this.givenName = givenName;
    this.familyName = familyName;
    this.timezone = timezone;
    this.country = country;
    this.userSurvey = userSurvey;
  }

  public String consumerId() {
    return this.consumerId;
  }

  public Boolean termsAndConditions() {
    return this.termsAndConditions;
  }

  public String email() {
    return this.email;
  }

  public String givenName() {
    return this.givenName;
  }

  public String familyName() {
    return this.familyName;
  }

  public Double timezone() {
    return this.timezone;
  }

  public String country() {
    return this.country;
  }

  public String userSurvey() {
    return this.userSurvey;
  }

  /**
   * Returns a marshaller that reads this instance's fields when marshal runs. The custom-scalar
   * entries are cast to CustomTypeField because writeCustom needs that type; the casts hold only
   * because those entries were built with forCustomType.
   */
  public ResponseFieldMarshaller marshaller() {
    return new ResponseFieldMarshaller() {
      @Override
      public void marshal(ResponseWriter writer) {
        writer.writeString(FIELDS[0], UserFields.this.__typename);
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[1], UserFields.this.consumerId);
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[2], UserFields.this.createdAt);
        writer.writeBoolean(FIELDS[3], UserFields.this.termsAndConditions);
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], UserFields.this.email);
        writer.writeString(FIELDS[5], UserFields.this.givenName);
        writer.writeString(FIELDS[6], UserFields.this.familyName);
        writer.writeDouble(FIELDS[7], UserFields.this.timezone);
        writer.writeString(FIELDS[8], UserFields.this.country);
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[9], UserFields.this.userSurvey);
      }
    };
  }

  @Override
  public String toString() {
    // The string is built once and cached. Two threads may both build it, but the fields are
    // final, so both produce the same text.
    if ($toString == null) {
      $toString = "UserFields{"
        + "__typename=" + __typename + ", "
        + "consumerId=" + consumerId + ", "
        + "createdAt=" + createdAt + ", "
        + "termsAndConditions=" + termsAndConditions + ", "
        + "email=" + email + ", "
        + "givenName=" + givenName + ", "
        + "familyName=" + familyName + ", "
        + "timezone=" + timezone + ", "
        + "country=" + country + ", "
        + "userSurvey=" + userSurvey
        + "}";
    }
    return $toString;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserFields) {
      UserFields that = (UserFields) o;
      // __typename is compared directly because the constructor never lets it be null. Each other
      // field counts as equal when both sides are null or when equals returns true.
      return this.__typename.equals(that.__typename)
       && ((this.consumerId == null) ? (that.consumerId == null) : this.consumerId.equals(that.consumerId))
       && ((this.createdAt == null) ? (that.createdAt == null) : this.createdAt.equals(that.createdAt))
       && ((this.termsAndConditions == null) ? (that.termsAndConditions == null) : this.termsAndConditions.equals(that.termsAndConditions))
       && ((this.email == null) ? (that.email == null) : this.email.equals(that.email))
       && ((this.givenName == null) ? (that.givenName == null) : this.givenName.equals(that.givenName))
       && ((this.familyName == null) ? (that.familyName == null) : this.familyName.equals(that.familyName))
       && ((this.timezone == null) ? (that.timezone == null) : this.timezone.equals(that.timezone))
       && ((this.country == null) ? (that.country == null) : this.country.equals(that.country))
       && ((this.userSurvey == null) ? (that.userSurvey == null) : this.userSurvey.equals(that.userSurvey));
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Mixes the fields in the same order as equals: multiply by 1000003, then XOR in the next
      // field's hash, using 0 for null. For example, with only __typename set, h starts at 1 and
      // becomes 1000003, is XORed with the type name's hash, and every later step only multiplies
      // by 1000003, with int overflow wrapping.
      int h = 1;
      h *= 1000003;
      h ^= this.__typename.hashCode();
      h *= 1000003;
      h ^= (consumerId == null) ? 0 : consumerId.hashCode();
      h *= 1000003;
      h ^= (createdAt == null) ? 0 : createdAt.hashCode();
      h *= 1000003;
      h ^= (termsAndConditions == null) ? 0 : termsAndConditions.hashCode();
      h *= 1000003;
      h ^= (email == null) ? 0 : email.hashCode();
      h *= 1000003;
      h ^= (givenName == null) ? 0 : givenName.hashCode();
      h *= 1000003;
      h ^= (familyName == null) ? 0 : familyName.hashCode();
      h *= 1000003;
      h ^= (timezone == null) ? 0 : timezone.hashCode();
      h *= 1000003;
      h ^= (country == null) ? 0 : country.hashCode();
      h *= 1000003;
      h ^= (userSurvey == null) ? 0 : userSurvey.hashCode();
      $hash = h;
      // Set after $hash: because the flag is volatile, a thread that sees it true also sees the
      // stored hash.
      $hashCodeMemoized = true;
    }
    return $hash;
  }

  /**
   * Reads the ten fields in FIELDS order and builds a UserFields. If the reader yields a null
   * __typename, the constructor throws.
   */
  public static final class UserFieldsMapper implements ResponseFieldMapper<UserFields> {

    public UserFieldsMapper() {
    }

    @Override
    public UserFields map(ResponseReader reader) {
      final String __typename = reader.readString(FIELDS[0]);
      final String consumerId = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[1]);
      final String createdAt = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[2]);
      final Boolean termsAndConditions = reader.readBoolean(FIELDS[3]);
      final String email = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]);
      final String givenName = reader.readString(FIELDS[5]);
      final String familyName = reader.readString(FIELDS[6]);
      final Double timezone = reader.readDouble(FIELDS[7]);
      final String country = reader.readString(FIELDS[8]);
      final String userSurvey = reader.readCustomType((ResponseField.CustomTypeField) FIELDS[9]);
      return new UserFields(__typename, consumerId, createdAt, termsAndConditions, email, givenName, familyName, timezone, country, userSurvey);
    }
  }
}
