/*
 * Holds the recurrence and timing fields of one event schedule as plain strings, with no parsing
 * or validation. All fifteen fields start as empty strings, and equals treats two schedules as
 * equal only when every field matches by content.
 */
package com.mibevo.MibevoClient;

public class EventSchedule {
 public String byDay;
 public String byMonth;
 public String byMonthDay;
 public String bySetPos;
 public String byWeekNum;
 public String byYearDay;
 public String count;
 public String duration;
 public String endTime;
 public String eventId;
 public String frequency;
 public String interval;
 public String startTime;
 public String until;
 public String weekStartDay;

 public EventSchedule(){
  byDay = new String();
  byMonth= new String();
  byMonthDay= new String();
  bySetPos= new String();
  byWeekNum= new String();
  byYearDay= new String();
  count= new String();
  duration= new String();
  endTime= new String();
  eventId= new String();
  frequency= new String();
  interval= new String();
  startTime= new String();
  until= new String();
  weekStartDay= new String();
 }
 
@Override
public boolean equals(Object obj) {
    boolean equals = false;
    if(obj instanceof EventSchedule) {
     EventSchedule objToCompare = (EventSchedule) obj;
     // Every field is dereferenced, so this expects none to have been set to null. The
     // constructor's empty strings keep that true for new objects, and a mismatch in any one field
     // makes the result false.
     equals = (this.byDay.equals(objToCompare.byDay)
       && this.byMonth.equals(objToCompare.byMonth)
       && this.byMonthDay.equals(objToCompare.byMonthDay)
       && this.bySetPos.equals(objToCompare.bySetPos)
       && this.byWeekNum.equals(objToCompare.byWeekNum)
       && this.byYearDay.equals(objToCompare.byYearDay)
       && this.count.equals(objToCompare.count)
       && this.duration.equals(objToCompare.duration)
       && this.endTime.equals(objToCompare.endTime)
       && this.eventId.equals(objToCompare.eventId)
       && this.frequency.equals(objToCompare.frequency)
       && this.interval.equals(objToCompare.interval)
       && this.startTime.equals(objToCompare.startTime)
       && this.until.equals(objToCompare.until)
       && this.weekStartDay.equals(objToCompare.weekStartDay)
       ) ;
    }
    return equals;
}
}
