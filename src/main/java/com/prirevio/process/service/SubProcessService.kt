/*
 * An abstract sub-process service base that adds nothing to BaseAidlService.
 */
package com.prirevio.process.service

abstract class SubProcessService :BaseAidlService()
