/*
 * Creates a new ConfigParser on each call, choosing the implementation from the type that
 * ConfigParserType.current() reports and logging the choice at info level.
 */
package app.config2;

import parsing.ConfigParserType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import parsers.GsonConfigParser;
import parsers.JacksonConfigParser;
import parsers.JsonConfigParser;
import parsers.JsonSimpleConfigParser;

/**
 * Abstract and holding only a static method, so create is called on the class and the class cannot
 * be instantiated itself.
 */
public abstract class ConfigParserFactory {
    private static final Logger logger = LoggerFactory.getLogger(ConfigParserFactory.class);

    public static ConfigParser create() {
        ConfigParserType configParserType = ConfigParserType.current();
        ConfigParser parser;
        switch (configParserType) {
            case GSON_CONFIG_PARSER:
                parser = new GsonConfigParser();
                break;
            case JACKSON_CONFIG_PARSER:
                parser = new JacksonConfigParser();
                break;
            case JSON_CONFIG_PARSER:
                parser = new JsonConfigParser();
                break;
            case JSON_SIMPLE_CONFIG_PARSER:
                parser = new JsonSimpleConfigParser();
                break;
            // Any constant not listed yields null, which is still logged and returned, so callers
            // must handle a null parser.
            default:
                parser = null;
        }

        logger.info("Using " + configParserType.toString() + " serializer");

        return parser;
    }
}
