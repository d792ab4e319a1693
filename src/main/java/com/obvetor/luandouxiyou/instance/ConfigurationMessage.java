/*
 * Declares an empty public class with no fields or methods.
 */
package com.obvetor.luandouxiyou.instance;

public class ConfigurationMessage {
}
