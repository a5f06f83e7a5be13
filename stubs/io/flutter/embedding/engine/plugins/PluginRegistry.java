package io.flutter.embedding.engine.plugins;

/** Flutter engine stand-in: the engine's plugins. */
public interface PluginRegistry {
    void add(FlutterPlugin plugin);
}
