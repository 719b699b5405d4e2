// Stand-in for a renamed library internal that can't be had: only the members TaskDispatcher uses.
package com.google.firebase.messaging;

public class MessagingRpc {
}
