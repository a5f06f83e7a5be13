package io.flutter.plugin.common;

/** Flutter engine stand-in: the codec of creation arguments; in process, values pass as they are. */
public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
