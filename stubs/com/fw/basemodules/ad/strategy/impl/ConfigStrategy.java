// Stand-in for the maker's ad layer (com.fw.basemodules.ad): a strategy with a content
// configuration.
package com.fw.basemodules.ad.strategy.impl;

import com.fw.basemodules.ad.strategy.Strategy;

import java.util.List;

/**
 * A strategy whose scene takes its content from config.
 */
public abstract class ConfigStrategy extends Strategy {
    public Config config;

    protected ConfigStrategy(String name) {
        super(name);
    }

    /**
     * Content of a strategy's scene.
     */
    public static class Config {
        public EggConfig egg;
    }

    /**
     * Picture addresses of the egg; null when the bundled picture shows.
     */
    public static class EggConfig {
        public List<String> imageUrls;
    }
}
