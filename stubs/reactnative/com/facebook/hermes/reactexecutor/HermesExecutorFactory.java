// Stand-in for React Native's Hermes executor (com.facebook.hermes), not served: no JS engine runs here.
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class HermesExecutorFactory implements JavaScriptExecutorFactory {
  @Override
  public String toString() {
    return "JSIExecutor+HermesRuntime";
  }
}
