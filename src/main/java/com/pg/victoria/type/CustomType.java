package com.pg.victoria.type;


import com.apollographql.apollo.api.ScalarType;

/**
 * The schema's custom scalars that the operations read and write. Each is carried as a String.
 */
public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }
  },

  AWSDATETIME {
    @Override
    public String typeName() {
      return "AWSDateTime";
    }
  },

  AWSEMAIL {
    @Override
    public String typeName() {
      return "AWSEmail";
    }
  },

  AWSJSON {
    @Override
    public String typeName() {
      return "AWSJSON";
    }
  };

  @Override
  public Class javaType() {
    return String.class;
  }
}
