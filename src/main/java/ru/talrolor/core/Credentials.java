/*
 * Mutable login and password holder; the no-argument constructor leaves both fields null.
 */
package ru.talrolor.core;

public final class Credentials {
  public String login;
  public String password;

  public Credentials() {
  }

  public Credentials(String login, String password) {
    this.login = login;
    this.password = password;

  }
}
