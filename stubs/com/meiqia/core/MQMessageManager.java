// Stand-in for Meiqia's message manager (customer-service chat service that can't be had here): the cache
// of received messages by id. No chat connection fills it here; messages come only through addMQMessage.
package com.meiqia.core;

import android.content.Context;

import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;

import java.util.HashMap;
import java.util.Map;

public class MQMessageManager {
    public static final String ACTION_NEW_MESSAGE_RECEIVED = "new_msg_received_action";
    public static final String ACTION_AGENT_INPUTTING = "agent_inputting_action";
    public static final String ACTION_AGENT_CHANGE_EVENT = "agent_change_action";

    private static MQMessageManager instance;
    private final Map<String, MQMessage> messages = new HashMap<>();
    private MQAgent currentAgent;

    public static synchronized MQMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQMessageManager();
        }
        return instance;
    }

    public synchronized void addMQMessage(MQMessage message) {
        messages.put(String.valueOf(message.getId()), message);
    }

    public synchronized MQMessage getMQMessage(String id) {
        return messages.get(id);
    }

    public MQAgent getCurrentAgent() {
        return currentAgent;
    }
}
