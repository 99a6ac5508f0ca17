/*
 * Handles the "infinity" count variant, which carries no data of its own. Parsing checks its
 * arguments and then returns a new DivInfinityCount without reading any keys. Serializing writes
 * only a "type" of "infinity". A round trip therefore gives back an equivalent empty value.
 */
package unnamed;

import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;
import com.yandex.div2.DivInfinityCount;
import com.yandex.div2.JsonParserComponent;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class InfinityCountParser implements Serializer, Deserializer {
  private final JsonParserComponent component;

  public InfinityCountParser(JsonParserComponent component) {
    Intrinsics.checkNotNullParameter(component, "component");
    this.component = component;
  }

  public DivInfinityCount parse(ParsingContext context, JSONObject data) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(data, "data");
    // The contents of data are never read, so extra keys in the JSON are ignored.
    return new DivInfinityCount();
  }

  public JSONObject toJson(ParsingContext context, DivInfinityCount value) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(value, "value");
    JSONObject object = new JSONObject();
    // This is the only key written, and parse never reads it back.
    JsonPropertyParser.write(context, object, "type", "infinity");
    return object;
  }

  @Override
  public Object deserialize(ParsingContext parsingContext, Object data) {
    // data must be a JSONObject, otherwise a ClassCastException is thrown.
    return parse(parsingContext, (JSONObject) data);
  }

  @Override
  public Object serialize(ParsingContext parsingContext, Object value) {
    // Any value that is not a DivInfinityCount throws ClassCastException.
    return toJson(parsingContext, (DivInfinityCount) value);
  }
}
