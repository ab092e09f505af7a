/*
 * Message and ArrayList are both Serializable, so a message serializes together with the messages
 * nested in its messageList.
 */
package com.dranezo.phlebio.model

import java.io.Serializable

/**
 * A message of a thread; the thread's first message also carries the whole thread in messageList.
 */
class Message : Serializable {
    var id = 0
    var messageId = 0
    var senderId = 0
    var receiveId = 0
    var subject = ""
    var message = ""
    var senderName = ""
    var receiverName = ""
    var dateTime = ""
    var fileLink = ""
    var messageList = ArrayList<Message>()
}
