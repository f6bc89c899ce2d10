package com.lanvitia.peopledesk.datastructure;

import com.lanvitia.peopledesk.utils.NativeUtils;

/**
 * List of int values linked both ways, used to step forwards and backwards through the page
 * offsets of a sectioned survey.
 */
public class DoublyLinkedList {

    public static class Node {
        private final int data;
        private Node previous;
        private Node next;

        public Node(int data) {
            this.data = data;
        }

        public int getData() {
            return data;
        }

        public Node getPrevious() {
            return previous;
        }

        public Node getNext() {
            return next;
        }
    }

    private Node head;
    private Node tail;
    private int size;

    /**
     * Appends data at the end.
     */
    public void addNode(int data) {
        Node node = new Node(data);
        if (head == null) {
            head = node;
        } else {
            tail.next = node;
            node.previous = tail;
        }
        tail = node;
        size++;
    }

    public Node getHead() {
        return head;
    }

    public Node getTail() {
        return tail;
    }

    public int size() {
        return size;
    }

    /**
     * Logs the values from head to tail.
     */
    public void display() {
        StringBuilder builder = new StringBuilder();
        Node current = head;
        while (current != null) {
            if (builder.length() > 0) {
                builder.append(" <-> ");
            }
            builder.append(current.data);
            current = current.next;
        }
        NativeUtils.ErrorLogDev("DoublyLinkedList", builder.toString());
    }
}
