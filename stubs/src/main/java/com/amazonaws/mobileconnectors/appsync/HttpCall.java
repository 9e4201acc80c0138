package com.amazonaws.mobileconnectors.appsync;

import com.amazonaws.mobileconnectors.appsync.fetcher.AppSyncResponseFetchers;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ScalarType;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the GraphQL client runtime stand-in: one operation sent as {query, variables,
 * operationName} over HTTP on a background thread; the JSON answer's data is read by the
 * operation's own ResponseFieldMapper and its errors become the Response's errors.
 */
final class HttpCall<D extends Operation.Data, T, V extends Operation.Variables> implements AppSyncQueryCall<T> {
  private static final Gson GSON = new Gson();
  private final AWSAppSyncClient client;
  private final Operation<D, T, V> operation;

  HttpCall(AWSAppSyncClient client, Operation<D, T, V> operation) {
    this.client = client;
    this.operation = operation;
  }

  @Override
  public AppSyncQueryCall<T> responseFetcher(AppSyncResponseFetchers fetcher) {
    // The fetcher is ignored and this same call is returned. In the AppSync SDK the call is copied
    // with the chosen fetcher, which can answer from the cache. Here every enqueue goes to the
    // server.
    return this;
  }

  @Override
  public void enqueue(Callback<T> callback) {
    Thread thread = new Thread(() -> execute(callback), "appsync-call");
    thread.setDaemon(true);
    thread.start();
  }

  private void execute(Callback<T> callback) {
    String body;
    try {
      Map<String, Object> request = new LinkedHashMap<>();
      request.put("query", operation.queryDocument());
      request.put("variables", writeInput(operation.variables().marshaller()));
      request.put("operationName", operation.name().name());
      body = post(GSON.toJson(request));
    } catch (ApolloHttpException e) {
      callback.onHttpError(e);
      return;
    } catch (IOException e) {
      callback.onNetworkError(new ApolloNetworkException("Failed to execute http call", e));
      return;
    }
    Response<T> response;
    try {
      Map<?, ?> json = GSON.fromJson(body, Map.class);
      Response.Builder<T> builder = Response.builder(operation);
      Object data = json.get("data");
      if (data instanceof Map) {
        builder.data(operation.wrapData(operation.responseFieldMapper().map(new JsonReader((Map<?, ?>) data))));
      }
      List<Error> errors = new ArrayList<>();
      if (json.get("errors") instanceof List) {
        for (Object e : (List<?>) json.get("errors")) {
          Object message = e instanceof Map ? ((Map<?, ?>) e).get("message") : null;
          // Only each error's message is kept, with empty locations and custom attributes. The
          // Apollo runtime also parses an error's locations and keeps its other keys as custom
          // attributes.
          errors.add(new Error(message == null ? null : message.toString(), Collections.emptyList(), Collections.emptyMap()));
        }
      }
      response = builder.errors(errors).build();
    } catch (RuntimeException e) {
      // A response that fails to parse is reported as a plain ApolloException. The Apollo runtime
      // raises ApolloParseException here, so a callback that checks for that type finds no match.
      callback.onFailure(new ApolloException("Failed to parse http response", e));
      return;
    }
    callback.onResponse(response);
  }

  private String post(String json) throws IOException, ApolloHttpException {
    HttpURLConnection connection = (HttpURLConnection) new URL(client.serverUrl).openConnection();
    connection.setConnectTimeout(client.httpTimeoutMillis);
    connection.setReadTimeout(client.httpTimeoutMillis);
    connection.setRequestMethod("POST");
    connection.setDoOutput(true);
    connection.setRequestProperty("Content-Type", "application/json");
    String token = client.authProvider == null ? null : client.authProvider.getLatestAuthToken();
    if (token != null) {
      connection.setRequestProperty("Authorization", token);
    }
    try (OutputStream out = connection.getOutputStream()) {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    int code = connection.getResponseCode();
    if (code < 200 || code > 299) {
      throw new ApolloHttpException(code, connection.getResponseMessage());
    }
    try (InputStream in = connection.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } finally {
      connection.disconnect();
    }
  }

  /** Collects what a marshaller writes into plain JSON values. */
  static Map<String, Object> writeInput(InputFieldMarshaller marshaller) throws IOException {
    Map<String, Object> map = new LinkedHashMap<>();
    marshaller.marshal(new InputFieldWriter() {
      @Override public void writeString(String name, String value) { map.put(name, value); }
      @Override public void writeInt(String name, Integer value) { map.put(name, value); }
      @Override public void writeLong(String name, Long value) { map.put(name, value); }
      @Override public void writeDouble(String name, Double value) { map.put(name, value); }
      @Override public void writeBoolean(String name, Boolean value) { map.put(name, value); }
      // The value goes into the map unchanged and the ScalarType is ignored. The Apollo runtime
      // encodes custom scalars through the adapter registered for their type.
      @Override public void writeCustom(String name, ScalarType type, Object value) { map.put(name, value); }

      @Override
      public void writeObject(String name, InputFieldMarshaller value) throws IOException {
        map.put(name, value == null ? null : writeInput(value));
      }

      @Override
      public void writeList(String name, ListWriter listWriter) throws IOException {
        if (listWriter == null) {
          map.put(name, null);
          return;
        }
        List<Object> list = new ArrayList<>();
        listWriter.write(new ListItemWriter() {
          @Override public void writeString(String value) { list.add(value); }
          @Override public void writeInt(Integer value) { list.add(value); }
          @Override public void writeLong(Long value) { list.add(value); }
          @Override public void writeDouble(Double value) { list.add(value); }
          @Override public void writeBoolean(Boolean value) { list.add(value); }
          @Override public void writeCustom(ScalarType type, Object value) { list.add(value); }
          @Override public void writeObject(InputFieldMarshaller value) throws IOException {
            list.add(value == null ? null : writeInput(value));
          }
        });
        map.put(name, list);
      }
    });
    return map;
  }

  /** Reads one JSON object by the fields' response names; fragments read the same object. */
  static final class JsonReader implements ResponseReader {
    private final Map<?, ?> json;

    JsonReader(Map<?, ?> json) {
      this.json = json;
    }

    private Object value(ResponseField field) {
      return json.get(field.responseName());
    }

    @Override public String readString(ResponseField field) { return string(value(field)); }
    @Override public Integer readInt(ResponseField field) { return number(value(field)) == null ? null : number(value(field)).intValue(); }
    @Override public Long readLong(ResponseField field) { return number(value(field)) == null ? null : number(value(field)).longValue(); }
    @Override public Double readDouble(ResponseField field) { return number(value(field)) == null ? null : number(value(field)).doubleValue(); }
    @Override public Boolean readBoolean(ResponseField field) { return (Boolean) value(field); }

    @Override
    public <R> R readObject(ResponseField field, ObjectReader<R> objectReader) {
      Object value = value(field);
      return value == null ? null : objectReader.read(new JsonReader((Map<?, ?>) value));
    }

    @Override
    public <R> List<R> readList(ResponseField field, ListReader<R> listReader) {
      Object value = value(field);
      if (value == null) {
        return null;
      }
      List<R> result = new ArrayList<>();
      for (Object item : (List<?>) value) {
        result.add(item == null ? null : listReader.read(new JsonItemReader(item)));
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R readCustomType(ResponseField.CustomTypeField field) {
      // No type adapter is consulted: the value comes back as a string, or as JSON text when it is
      // not one. The Apollo runtime decodes it with the adapter for the field's scalar type.
      return (R) string(value(field));
    }

    @Override
    public <R> R readConditional(ResponseField field, ConditionalTypeReader<R> conditionalTypeReader) {
      String typename = string(json.get("__typename"));
      return typename == null ? null : conditionalTypeReader.read(typename, this);
    }
  }

  static final class JsonItemReader implements ResponseReader.ListItemReader {
    private final Object item;

    JsonItemReader(Object item) {
      this.item = item;
    }

    @Override public String readString() { return string(item); }
    @Override public Integer readInt() { return number(item).intValue(); }
    @Override public Long readLong() { return number(item).longValue(); }
    @Override public Double readDouble() { return number(item).doubleValue(); }
    @Override public Boolean readBoolean() { return (Boolean) item; }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R readCustomType(ScalarType scalarType) {
      return (R) string(item);
    }

    @Override
    public <R> R readObject(ResponseReader.ObjectReader<R> objectReader) {
      return objectReader.read(new JsonReader((Map<?, ?>) item));
    }

    @Override
    public <R> List<R> readList(ResponseReader.ListReader<R> listReader) {
      List<R> result = new ArrayList<>();
      for (Object element : (List<?>) item) {
        result.add(element == null ? null : listReader.read(new JsonItemReader(element)));
      }
      return result;
    }
  }

  /** Custom scalars such as AWSJSON arrive as strings; anything else is written back as JSON. */
  private static String string(Object value) {
    return value == null || value instanceof String ? (String) value : GSON.toJson(value);
  }

  private static Number number(Object value) {
    return value instanceof String ? Double.valueOf((String) value) : (Number) value;
  }
}
