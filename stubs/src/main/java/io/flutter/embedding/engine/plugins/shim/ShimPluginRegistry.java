/*
 * Stand-in for the Flutter engine's ShimPluginRegistry (io.flutter.embedding.engine.plugins.shim):
 * lets plugins written for the v1 Registrar run on a FlutterEngine stand-in. Each Registrar reaches
 * the engine's messenger, the application context and the activity the engine is attached to.
 */
package io.flutter.embedding.engine.plugins.shim;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class ShimPluginRegistry implements PluginRegistry {
    private final FlutterEngine flutterEngine;
    private final Map<String, Object> pluginMap = new HashMap<>();
    private final ShimRegistrarAggregate aggregate = new ShimRegistrarAggregate();

    public ShimPluginRegistry(FlutterEngine flutterEngine) {
        this.flutterEngine = flutterEngine;
        flutterEngine.getPlugins().add(aggregate);
    }

    @Override
    public Registrar registrarFor(final String pluginKey) {
        if (pluginMap.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        pluginMap.put(pluginKey, null);
        // Unlike the engine's ShimRegistrar, this Registrar is not added to the aggregate as a
        // plugin of its own. It reads the aggregate's shared context and activity fields, so every
        // registrar from this registry sees the same binding and gets no lifecycle calls of its
        // own.
        return new Registrar() {
            @Override
            public Activity activity() {
                return aggregate.activity;
            }

            @Override
            public Context context() {
                return aggregate.context;
            }

            @Override
            public Context activeContext() {
                return aggregate.activity != null ? aggregate.activity : aggregate.context;
            }

            @Override
            public BinaryMessenger messenger() {
                return flutterEngine.getDartExecutor();
            }

            @Override
            public Registrar publish(Object value) {
                pluginMap.put(pluginKey, value);
                return this;
            }
        };
    }

    @Override
    public boolean hasPlugin(String pluginKey) {
        return pluginMap.containsKey(pluginKey);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return (T) pluginMap.get(pluginKey);
    }

    private static final class ShimRegistrarAggregate implements FlutterPlugin, ActivityAware {
        Context context;
        Activity activity;

        @Override
        public void onAttachedToEngine(FlutterPluginBinding binding) {
            context = binding.getApplicationContext();
        }

        @Override
        public void onDetachedFromEngine(FlutterPluginBinding binding) {
            context = null;
        }

        @Override
        public void onAttachedToActivity(ActivityPluginBinding binding) {
            activity = binding.getActivity();
        }

        @Override
        public void onDetachedFromActivityForConfigChanges() {
            activity = null;
        }

        @Override
        public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
            activity = binding.getActivity();
        }

        @Override
        public void onDetachedFromActivity() {
            activity = null;
        }
    }
}
